CREATE TABLE table_chapter (chapter_id INTEGER PRIMARY KEY, chapter_name TEXT);
CREATE TABLE table_question_type (question_type_id INTEGER PRIMARY KEY, question_type_description TEXT);
CREATE TABLE table_question (question_id INTEGER PRIMARY KEY, question_type_id INTEGER, question_description TEXT, question_status TEXT, chapter_id INTEGER, marks INTEGER);
CREATE TABLE table_choices (choice_id INTEGER PRIMARY KEY, question_id INTEGER, choice_description TEXT);
CREATE TABLE table_answer (answer_id INTEGER PRIMARY KEY, question_id INTEGER, answer_description TEXT, answer_status INTEGER);
CREATE TABLE table_image (image_id INTEGER PRIMARY KEY, question_id INTEGER, image_name TEXT);
CREATE TABLE table_mock_question (mock_question_id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER);
CREATE TABLE table_mock (mock_id INTEGER PRIMARY KEY AUTOINCREMENT, mock_description TEXT, total_correct_questions INTEGER, total_questions INTEGER, total_time INTEGER, mock_status INTEGER, mock_percentage REAL, date TEXT);
CREATE TABLE table_question_time (question_time_id INTEGER PRIMARY KEY AUTOINCREMENT, mock_id INTEGER, question_id INTEGER, question_time INTEGER, question_status INTEGER);
CREATE TABLE table_chapter_result (result_id INTEGER PRIMARY KEY AUTOINCREMENT, correct_questions INTEGER, incorrect_question INTEGER, marks INTEGER, chapter_id INTEGER);

INSERT INTO table_question_type VALUES (1, 'Single choice'), (2, 'Multiple choice');

INSERT INTO table_chapter VALUES
(1, 'Cost classification and information'),
(2, 'Budgeting'),
(3, 'Standard costing and variances');

INSERT INTO table_question VALUES
(1, 1, 'Which cost stays the same in total when activity rises within the relevant range?', '0', 1, 1),
(2, 1, 'The graph shows total cost against activity. Total cost is 5,000 at 1,000 units and 8,000 at 2,000 units. What is the variable cost per unit?', '0', 1, 2),
(3, 2, 'Which of the following are direct costs of making a wooden table?', '0', 1, 2),
(4, 2, 'Which of these statements about good information are true?', '0', 1, 1),
(5, 1, 'When sales demand is the principal budget factor, which budget is prepared first?', '0', 2, 1),
(6, 1, 'Budgeted sales are 1,000 units. Opening inventory is 200 units and closing inventory is to be 300 units. How many units must be produced?', '0', 2, 2),
(7, 2, 'Which of the following are features of a flexible budget?', '0', 2, 1),
(8, 2, 'Which of the following items appear in a cash budget?', '0', 2, 2),
(9, 1, 'The actual price paid for materials was lower than the standard price. The material price variance is:', '0', 3, 1),
(10, 1, 'The standard labour rate is 10 per hour. 500 hours were paid at a total cost of 5,500. What is the labour rate variance?', '0', 3, 2),
(11, 2, 'Which of the following could cause an adverse material usage variance?', '0', 3, 1),
(12, 2, 'Which of these standards allow for normal losses and idle time?', '0', 3, 2);

INSERT INTO table_image VALUES (1, 2, 'cost_chart.png');

INSERT INTO table_choices VALUES
(1, 4, 'Statement 1: good information is relevant to its user.'),
(2, 4, 'Statement 2: good information is always as detailed as possible.'),
(3, 4, 'Statement 3: good information reaches the right person.');

INSERT INTO table_answer VALUES
(1, 1, 'Fixed cost', 1),
(2, 1, 'Variable cost', 0),
(3, 1, 'Semi-variable cost', 0),
(4, 1, 'Stepped cost', 0),
(5, 2, '3', 1),
(6, 2, '4', 0),
(7, 2, '5', 0),
(8, 2, '8', 0),
(9, 3, 'Timber used in the table', 1),
(10, 3, 'Wages of the carpenter who builds it', 1),
(11, 3, 'Rent of the factory', 0),
(12, 3, 'Salary of the factory supervisor', 0),
(13, 4, 'Statement 1', 1),
(14, 4, 'Statement 2', 0),
(15, 4, 'Statement 3', 1),
(16, 5, 'Sales budget', 1),
(17, 5, 'Production budget', 0),
(18, 5, 'Cash budget', 0),
(19, 5, 'Materials usage budget', 0),
(20, 6, '1,100', 1),
(21, 6, '900', 0),
(22, 6, '1,000', 0),
(23, 6, '1,500', 0),
(24, 7, 'It recognises how each cost behaves', 1),
(25, 7, 'It is adjusted to the actual level of activity', 1),
(26, 7, 'It is set at the start of the period and never changed', 0),
(27, 7, 'It includes fixed costs only', 0),
(28, 8, 'Cash received from credit customers', 1),
(29, 8, 'Payment for a new machine', 1),
(30, 8, 'Depreciation of machinery', 0),
(31, 8, 'A bad debt written off', 0),
(32, 9, 'Favourable', 1),
(33, 9, 'Adverse', 0),
(34, 9, 'Nil', 0),
(35, 9, 'It cannot be known', 0),
(36, 10, '500 adverse', 1),
(37, 10, '500 favourable', 0),
(38, 10, '5,000 adverse', 0),
(39, 10, '5,500 adverse', 0),
(40, 11, 'Poor quality materials', 1),
(41, 11, 'Inexperienced workers wasting more material', 1),
(42, 11, 'A bulk purchase discount', 0),
(43, 11, 'A lower price from a new supplier', 0),
(44, 12, 'Attainable standard', 1),
(45, 12, 'Current standard', 1),
(46, 12, 'Ideal standard', 0);
